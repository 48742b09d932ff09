/*
 * Has no fields or methods, so it stores nothing beyond its class identity.
 */
package com.ixdevan.entity;

public class SS_student_high_schoolbean {
}
