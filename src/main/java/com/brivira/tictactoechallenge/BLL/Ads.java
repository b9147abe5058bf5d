/*
 * True only for challenge numbers divisible by six, such as 6, 12 or 0.
 */
package com.brivira.tictactoechallenge.BLL;

public class Ads {

    public static boolean showAd(int challengeNumber){
       return challengeNumber % 6 == 0;
    }
}
