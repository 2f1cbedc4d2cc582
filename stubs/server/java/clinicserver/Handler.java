package clinicserver;

/** One endpoint: computes the answer's {@code data} from the request's parameters and the store. */
public interface Handler {
    Object handle(Params params, Store store);
}
