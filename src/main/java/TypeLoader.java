/**
 * A loader of one kind of config type by id (ConfigTypeLoader). No file calls through the
 * interface, so it declares no methods.
 */
public interface TypeLoader {
}
