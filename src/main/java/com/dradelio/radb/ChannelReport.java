/*
 * Carries a channel's id, title, type and scene levels, set once in the constructor and then only
 * read through getters. The scene level list is stored as passed in, without being copied.
 */
package com.dradelio.radb;

import com.dradelio.raapi.ChannelType;

import java.util.List;

public class ChannelReport {
    private final Integer channelId;
    private final String title;
    private final ChannelType type;
    private final List<Integer> sceneLevels;
    public ChannelReport(Integer channelId, String title, ChannelType type, List<Integer> sceneLevels){
        this.channelId = channelId;
        this.title = title;
        this.type = type;
        this.sceneLevels = sceneLevels;
    }
    public Integer getChannelId(){ return this.channelId;}
    public String getTitle() { return title;}
    public ChannelType getType(){return type;}
    public List<Integer> getSceneLevels(){return sceneLevels;}
}
