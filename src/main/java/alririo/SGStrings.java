package alririo;

/**
 * Shared string constants of the function library. SGFunctions implements it; it holds none at
 * present, since SGFunctions declares the strings it uses itself.
 */
public interface SGStrings {
}
