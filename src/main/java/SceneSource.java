/**
 * What a camera controller is built over (CameraController2 passes client.renderer). The camera
 * only keeps it and hands it back through getSceneSource; nothing in the tree reads a member of it.
 */
public interface SceneSource {
}
