// Stand-in for QSVideoPlayer (org.song.videoplayer), not served by any registry: a plain FrameLayout video view over android.media.MediaPlayer.
package org.song.videoplayer;

/** What to play: the url and the labels shown with it. */
public class QSVideo {
    private final String url;
    private final String title;
    private final String definition;
    private final String resolution;

    private QSVideo(Builder b) {
        url = b.url;
        title = b.title;
        definition = b.definition;
        resolution = b.resolution;
    }

    public static Builder Build(String url) {
        return new Builder(url);
    }

    public String url() {
        return url;
    }

    public String title() {
        return title;
    }

    public String definition() {
        return definition;
    }

    public String resolution() {
        return resolution;
    }

    public static class Builder {
        private final String url;
        private String title;
        private String definition;
        private String resolution;

        Builder(String url) {
            this.url = url;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder definition(String definition) {
            this.definition = definition;
            return this;
        }

        public Builder resolution(String resolution) {
            this.resolution = resolution;
            return this;
        }

        public QSVideo build() {
            return new QSVideo(this);
        }
    }
}
