/**
 * Thrown when a shader parameter is used as a type it does not have; the message names the
 * parameter's actual type.
 */
public class ParameterTypeException extends RuntimeException {
	final UniformDefinition parameter;

	/**
	 * The message is passed on unchanged, and the parameter is kept with it.
	 */
	ParameterTypeException(UniformDefinition parameter, String message) {
		super(message);
		this.parameter = parameter;
	}
}
