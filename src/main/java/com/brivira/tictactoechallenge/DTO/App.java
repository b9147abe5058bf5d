/*
 * Plain bean carrying an id and a noads value through getters and setters; both are null until
 * set.
 */
package com.brivira.tictactoechallenge.DTO;

public class App {
    private Integer id;
    private Integer noads;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getNoAds() {
        return noads;
    }

    public void setNoAds(Integer noads) {
        this.noads = noads;
    }
}
