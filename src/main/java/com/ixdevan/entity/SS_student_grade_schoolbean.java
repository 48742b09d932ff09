/*
 * Empty class with no fields or methods; an instance carries only its type.
 */
package com.ixdevan.entity;

public class SS_student_grade_schoolbean {
}
