/**
 * The local session as the scene code reaches it. Its localPlayer is the static
 * PixelSpriteHolder.localPlayer, so GameClient.localSession.localPlayer always reads the player the
 * client holds now (a static read through the field's type; the field itself needs no instance).
 */
public class GameClient {
    /**
     * Reads of localPlayer through this work even while it holds null.
     */
    static PixelSpriteHolder localSession;
}
