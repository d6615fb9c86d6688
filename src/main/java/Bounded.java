/**
 * Stateful, positioned type whose top, left, right and bottom edges can each be set.
 */
public interface Bounded extends Stateful, Positioned {

        public abstract void setTop(int top);

        public abstract void setLeft(int left);

        public abstract void setRight(int right);

        public abstract void setBottom(int bottom);
 
 }
