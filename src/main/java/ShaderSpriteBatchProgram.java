/**
 * Drives sprite batches through the BatchedSprite shader. The constructor loads it and picks its
 * Normal technique. setup, bind and apply each begin the effect and bind the batch texture to
 * SpriteSampler at index 0. The class also holds two static script helpers.
 */
public class ShaderSpriteBatchProgram extends SpriteBatchProgram {
    ModelRenderer technique;
    UniformDefinition sampler;
    Terrain effect;

    @Override
    public void setup() {
        effect.begin();
        effect.setSampler(sampler, 0, texture, -302130513);
    }

    public ShaderSpriteBatchProgram(GlToolkit toolkit) throws MessageException {
        super(toolkit);
        // init runs in the constructor, so effect and sampler are set before any setup call; a
        // load failure leaves the constructor as MessageException.
        init((byte) -24);
    }

    @Override
    public void bind() {
        effect.begin();
        effect.setSampler(sampler, 0, texture, 173598657);
    }

    @Override
    public void apply() {
        effect.begin();
        effect.setSampler(sampler, 0, texture, 1174762790);
    }

    /**
     * Loads the BatchedSprite effect and selects its Normal technique. It only ever returns true,
     * and failures come out as MessageException. reload() does the same work.
     */
    boolean init(byte b) throws MessageException {
        effect = toolkit.loadShader("BatchedSprite");
        sampler = effect.getSamplerParameter("SpriteSampler", -1756806656);
        technique = effect.getTechnique("Normal", 1222083221);
        effect.setTechnique(technique);
        return true;
    }

    boolean reload() throws MessageException {
        effect = toolkit.loadShader("BatchedSprite");
        sampler = effect.getSamplerParameter("SpriteSampler", 1713838866);
        technique = effect.getTechnique("Normal", 1456788394);
        effect.setTechnique(technique);
        return true;
    }

    public static boolean isSelectableType(int type, int i1) {
        // Seven type codes pass; any other value, including 0 and negatives, returns false.
        return type == 17 || 14 == type || 3 == type || type == 16 || type == 2 || type == 1 || type == 13;
    }

    static final void runActiveComponentOp(ScriptContext state, int i) {
        // useSecondaryFrame picks which frame's component and panel the string op acts on.
        Frame context = state.useSecondaryFrame ? state.secondaryFrame : state.primaryFrame;
        Strings.popStringOp(context.component, context.panel, state, 1659635088);
    }
}
