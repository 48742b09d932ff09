/*
 * Empty class: no fields, no methods, so instances carry no state at all.
 */
package com.ixdevan.entity;

public class SS_student_tech_schoolbean {
}
