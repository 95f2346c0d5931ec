/*
 * Declares an empty type with no fields or methods.
 */
package com.soltazo.rhythm.model;

public class HttpRes {

}
