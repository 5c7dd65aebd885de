/*
 * Declares an empty public class with no fields, methods or behaviour of its own.
 */
package com.gartatra.pad.service;

public class BackGroundService {
}
