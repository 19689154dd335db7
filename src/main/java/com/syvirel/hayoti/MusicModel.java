/*
 * Holds four values fixed by the constructor, with no setters, so a row's data cannot change once
 * built; duration is kept as ready-made display text, so nothing here computes or formats it.
 */
package com.syvirel.hayoti;

/**
 * One bundled track as the list shows it: title, album, display duration and raw resource id.
 */
public class MusicModel {
    private String name;
    private String album;
    private String duration;
    private int music_file;

    public MusicModel(String name, String album, String duration, int music_file) {
        this.name = name;
        this.album = album;
        this.duration = duration;
        this.music_file = music_file;
    }

    public String getName() {
        return name;
    }

    public String getAlbum() {
        return album;
    }

    public String getDuration() {
        return duration;
    }

    public int getMusic_file() {
        return music_file;
    }
}
