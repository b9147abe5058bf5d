/*
 * Engine.ComputerMove branches on this: only Hard adds blocking and an opening move.
 */
package com.brivira.tictactoechallenge.DTO;

public enum DifficultyEnum {
    Easy,
    Hard
}
