/**
 * Transform step that applies an axis-angle transform to a BoundingVolume about the z axis,
 * passing axis (0, 0, 1) and the stored alpha to applyAxisAngle. alpha is set by a constructor, by
 * reading one float from a PacketBuffer, or by a setter. The advance methods leave it unchanged,
 * so each apply call uses the same angle.
 */
public class ZAxisTransformStep extends TransformEffect {
   float alpha;

   public ZAxisTransformStep(int id, float alpha) {
      super(id);
      this.alpha = 0.0F;
      this.alpha = alpha;
   }

   ZAxisTransformStep(int id, PacketBuffer buffer) {
      super(id);
      this.alpha = 0.0F;
      // Consumes exactly one float from the buffer; loadState and loadParams read the same way.
      this.alpha = buffer.readFloat(-1344773291);
   }

   @Override
   public void loadState(PacketBuffer buffer) {
      this.alpha = buffer.readFloat(-1814375724);
   }

   @Override
   public void loadParams(PacketBuffer buffer, int unused) {
      this.alpha = buffer.readFloat(-732173462);
   }

   @Override
   public void advance(float delta) {
   }

   @Override
   public void applyFrame(FileBytes file, BoundingVolume volume, Matrix4 matrix) {
      volume.applyAxisAngle(0.0F, 0.0F, 1.0F, this.alpha);
   }

   @Override
   public void apply(FileBytes file, BoundingVolume volume, Matrix4 matrix) {
      volume.applyAxisAngle(0.0F, 0.0F, 1.0F, this.alpha);
   }

   @Override
   public void applyAt(FileBytes file, BoundingVolume volume, Matrix4 matrix, int step) {
      volume.applyAxisAngle(0.0F,0.0F,1.0F,alpha);
   }

   @Override
   public void applyStep(FileBytes file, BoundingVolume volume, Matrix4 matrix) {
      volume.applyAxisAngle(0.0F, 0.0F, 1.0F, this.alpha);
   }

   @Override
   public void advanceBy(float delta, byte unused) {
   }

   public void setAlphaAt(float value, int index) {
      alpha = value;

   }

   public void setAlpha(float value) {
      this.alpha = value;
   }
}
