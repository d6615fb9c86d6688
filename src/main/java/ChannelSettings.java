/**
 * Holds six integer channel parameters and copies them between instances. The three copyFrom
 * methods overwrite every field of this object from another instance, while copy and copyAlt
 * return a new instance with the same six values. The one-argument constructor sets only originX,
 * leaving scaleX and scaleY at their initializer value of 128 and the other fields at zero.
 */
public class ChannelSettings {

    int originX;
    int scaleX = 128;
    int scaleY = 128;
    int rotation;
    int offsetXAlt;
    int offsetY;

    void copyFrom(ChannelSettings channelsettings) {
        scaleX = channelsettings.scaleX;
        scaleY = channelsettings.scaleY;
        rotation = channelsettings.rotation;
        offsetXAlt = channelsettings.offsetXAlt;
        originX = channelsettings.originX;
        offsetY = channelsettings.offsetY;
    }

    /**
     * The field initializers run before this body, so the 128 defaults of scaleX and scaleY are
     * replaced by the arguments here.
     */
    ChannelSettings(int originX, int scaleX, int scaleY, int rotation, int offsetXAlt, int offsetY) {
        this.originX = originX;
        this.scaleX = scaleX;
        this.scaleY = scaleY;
        this.rotation = rotation;
        this.offsetXAlt = offsetXAlt;
        this.offsetY = offsetY;
    }

    /**
     * Assigns exactly the same six fields as copyFrom, and copyFromOther does the same.
     */
    void copyFromAlt(ChannelSettings channelsettings) {
        scaleX = channelsettings.scaleX;
        scaleY = channelsettings.scaleY;
        rotation = channelsettings.rotation;
        offsetXAlt = channelsettings.offsetXAlt;
        originX = channelsettings.originX;
        offsetY = channelsettings.offsetY;
    }

    void copyFromOther(ChannelSettings channelsettings) {
        scaleX = channelsettings.scaleX;
        scaleY = channelsettings.scaleY;
        rotation = channelsettings.rotation;
        offsetXAlt = channelsettings.offsetXAlt;
        originX = channelsettings.originX;
        offsetY = channelsettings.offsetY;
    }

    ChannelSettings copy() {
        return new ChannelSettings(originX, scaleX, scaleY, rotation,
                offsetXAlt, offsetY);
    }

    ChannelSettings copyAlt() {
        return new ChannelSettings(originX, scaleX, scaleY, rotation,
                offsetXAlt, offsetY);
    }

    ChannelSettings(int originX) {
        this.originX = originX;
    }
}
