/**
 * Four fixed instances with values 0 through 3: STATE_ZERO is created by its field initializer and
 * the other three in the static block.
 */
public class StateEnum {

    public static StateEnum STATE_ONE;
    public static StateEnum STATE_THREE;
    public static StateEnum STATE_TWO;
    static StateEnum STATE_ZERO = new StateEnum(0);

    static {
        STATE_ONE = new StateEnum(1);
        STATE_TWO = new StateEnum(2);
        STATE_THREE = new StateEnum(3);
    }

    public int value;

    StateEnum(int value) {
        this.value = value;
    }
}
