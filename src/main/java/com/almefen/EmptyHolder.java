/*
 * Declares an empty public class with no members of its own.
 */
package com.almefen;

public class EmptyHolder {
}
