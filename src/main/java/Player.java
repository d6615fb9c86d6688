public class Player extends PathingEntity {
    public Player(RenderContext2 renderContext) {
        super(renderContext, SoundCache.defaultSeqs);
    }
}
