/*
 * Declares an empty public class with no fields, methods or constructors.
 */
package com.lanrotor.pickup;

public class DataBindingTriggerClass {
}
