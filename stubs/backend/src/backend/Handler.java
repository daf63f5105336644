package backend;

/**
 * One endpoint of the backend stand-in: what it returns becomes the reply's {@code results}, its
 * {@link Req#say} words the {@code message}.
 */
public interface Handler {
    Object handle(Req req) throws ApiException;
}
