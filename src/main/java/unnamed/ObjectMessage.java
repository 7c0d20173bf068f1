/*
 * Message that carries any Object, with an int type that tells whether it is a request, a response
 * or an error.
 */
package unnamed;

/**
 * The type and the optional data are stored by BaseMessage.
 */
public class ObjectMessage extends BaseMessage<Object> {

    public static final int TYPE_REQUEST = 0;
    public static final int TYPE_RESPONSE = 1;
    public static final int TYPE_ERROR = 2;

    public ObjectMessage(int type) {
        super(type);
    }

    public ObjectMessage(int type, Object data) {
        super(type, data);
    }
}
