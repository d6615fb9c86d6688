/**
 * The scene a camera controller is built over (CameraController2 passes client.renderer): the
 * steering controller asks it for the entity to follow by kind and id, and keeps whatever it
 * returns (null when there is none) as its target.
 */
public interface SceneSource {

    /**
     * Callers keep whatever comes back, so null must be a valid answer.
     */
    GlyphStyle lookupTarget(ChatSender kind, int id, int dummy);
}
