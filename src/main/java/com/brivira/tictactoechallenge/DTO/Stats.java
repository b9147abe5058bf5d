package com.brivira.tictactoechallenge.DTO;

/**
 * All fields are public and stay null until assigned.
 */
public class Stats {
    public LevelStats total;
    // per challenge, named by its initial: Amateur, Pro, Master, Legend
    public LevelStats a;
    public LevelStats p;
    public LevelStats m;
    public LevelStats l;
}
