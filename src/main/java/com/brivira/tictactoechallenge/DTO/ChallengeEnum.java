/*
 * The four challenge tiers, in order from Amateur to Legend.
 */
package com.brivira.tictactoechallenge.DTO;

public enum ChallengeEnum {
    Amateur,
    Pro,
    Master,
    Legend
}
