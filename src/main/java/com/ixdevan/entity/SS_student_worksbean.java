/*
 * Contains no fields or methods, so an instance records nothing but its type.
 */
package com.ixdevan.entity;

public class SS_student_worksbean {
}
