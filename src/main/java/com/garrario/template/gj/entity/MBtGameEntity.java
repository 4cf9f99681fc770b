/*
 * Declares an empty class with no fields or methods, only the implicit no-argument constructor.
 */
package com.garrario.template.gj.entity;

public class MBtGameEntity {
}
