package com.telvavio.yuyueba.bean;

/**
 * One recorded voice clip: its file, its length in seconds and whether it was played.
 */
public class Record {
    private String path;
    private int second;
    private boolean played;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getSecond() {
        return second;
    }

    public void setSecond(int second) {
        this.second = second;
    }

    public boolean isPlayed() {
        return played;
    }

    public void setPlayed(boolean played) {
        this.played = played;
    }

}
