/*
 * Immutable name-value pair: both fields are set once in the constructor and only read afterwards,
 * with no check for null or empty values.
 */
package cn.talnerex.fengwo.service.http;

/**
 * One extra request header (name and value) in a task's header list.
 */
public class HttpHeader {
    private final String name;
    private final String value;

    public HttpHeader(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
