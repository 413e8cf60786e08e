/*
 * Holds one message row in five fields, all set once by the constructor and final afterward.
 */
package message;

public final class Message2 {
    public final String id;

    public final String subject;

    public final String content;

    public final String type;

    public final Integer status;

    public Message2(String id, String subject, String content, String type, Integer status) {
        this.id = id;
        this.subject = subject;
        this.content = content;
        this.type = type;
        this.status = status;
    }
}
