/*
 * Declares no members; an instance holds no data beyond its type.
 */
package com.ixdevan.entity;

public class SS_student_middle_schoolbean {
}
