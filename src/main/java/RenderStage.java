/**
 * Base for a render stage bound to one HardwareRenderer. Subclasses must implement its eight
 * abstract steps, while the lifecycle hooks and the alpha, depth, layer and mode setters default
 * to doing nothing.
 */
public abstract class RenderStage {

  protected HardwareRenderer toolkit;

  abstract void prepare();

  abstract void begin();

  abstract void render();

  abstract void end();

  void onInit() {
  }

  void onLoad() {
  }

  void onUnload() {
  }

  void onPause() {
  }

  void onResume() {
  }

  void onStart() {
  }

  void onStop() {
  }

  void onFocus() {
  }

  void restart() {
  }

  abstract void update();

  abstract void flush();

  abstract void dispose();

  abstract void draw();

  void setAlpha(int alpha) {
  }

  void setDepth(int depth) {
  }

  void setLayer(int layer) {
  }

  void setMode(int mode) {
  }

  RenderStage(HardwareRenderer toolkit) {
    this.toolkit = toolkit;
  }

}
