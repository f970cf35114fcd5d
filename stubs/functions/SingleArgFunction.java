// Stand-in for a one-argument function type (Kotlin's Function1).
package functions;

public interface SingleArgFunction {
    Object invoke(Object arg);
}
