/**
 * A constant with a numeric code (ScaleMode); the three getters all return that code.
 */
public interface CodedEnum {
	int getCode();

	int getCode2();

	int getCode(int dirtyFlag);
}
