/*
 * Wraps a list of GameItem; getGameList hands out the live list, so edits to it change this Game.
 */
package com.quadera.anna.models;

import java.util.ArrayList;

public class Game {

    private ArrayList<GameItem> gameList = new ArrayList<GameItem>();

    public ArrayList<GameItem> getGameList() {
        return gameList;
    }

    public void setGameLisst(ArrayList<GameItem> gameList) {
        this.gameList = gameList;
    }

}
