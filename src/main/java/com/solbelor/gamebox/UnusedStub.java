/*
 * Declares an empty final class with no fields or methods.
 */
package com.solbelor.gamebox;

public final class UnusedStub
{
}
