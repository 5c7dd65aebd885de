/*
 * Declares a player contract: transport controls, a progress query and a source path.
 */
package com.gartatra.pad.listener;

public interface MusicListener {
    void play();

    void pause();

    void stop();

    int getProgress();

    void setPath(String path);

    String getPath();
}
