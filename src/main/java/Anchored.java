/**
 * Stateful, positioned type whose left and top coordinates can be set.
 */
public interface Anchored extends Stateful, Positioned {

        public abstract void setLeft(int value);

        public abstract void setTop(int value);
        
}
