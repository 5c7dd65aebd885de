package com.gartatra.pad.base.db.vo;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

/**
 * Per-song player settings of a dynamic score, one row per file path. Type "3" marks the rows of
 * the dynamic score player. All values are kept as text: valueTune is the semitone shift,
 * songEqualizer holds five band values in dB such as "0,0,0,0,0", songSound the preset index
 * ("-1" means custom).
 */
@Entity
public class DynamicMusicVo {
    @Id(autoincrement = true)
    private Long id;
    private String path;
    private String type;
    private String name;
    private String originalTune;
    private String newTune;
    private String valueTune;
    private String songEqualizer;
    private String songSound;

    @Generated(hash = 1702541484)
    public DynamicMusicVo(Long id, String path, String type, String name, String originalTune,
                          String newTune, String valueTune, String songEqualizer, String songSound) {
        this.id = id;
        this.path = path;
        this.type = type;
        this.name = name;
        this.originalTune = originalTune;
        this.newTune = newTune;
        this.valueTune = valueTune;
        this.songEqualizer = songEqualizer;
        this.songSound = songSound;
    }

    @Generated(hash = 1213212287)
    public DynamicMusicVo() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getPath() {
        return this.path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getType() {
        return this.type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOriginalTune() {
        return this.originalTune;
    }

    public void setOriginalTune(String originalTune) {
        this.originalTune = originalTune;
    }

    public String getNewTune() {
        return this.newTune;
    }

    public void setNewTune(String newTune) {
        this.newTune = newTune;
    }

    public String getValueTune() {
        return this.valueTune;
    }

    public void setValueTune(String valueTune) {
        this.valueTune = valueTune;
    }

    public String getSongEqualizer() {
        return this.songEqualizer;
    }

    public void setSongEqualizer(String songEqualizer) {
        this.songEqualizer = songEqualizer;
    }

    public String getSongSound() {
        return this.songSound;
    }

    public void setSongSound(String songSound) {
        this.songSound = songSound;
    }
}
