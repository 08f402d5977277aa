/*
 * Mutable 2D float vector whose set, add and subtract methods change the instance in place and
 * return it, so calls can be chained; degToRad and radToDeg hold the degree-to-radian conversion
 * factors.
 */
package com.pelrario.math;

public class Vector2
{
	public static float degToRad = 0.017453294f;
	public static float radToDeg = 57.295776f;
	
	public float x;
	public float y;
	
	public Vector2() {};
	
	public Vector2( float x, float y )
	{
		this.x = x;
		this.y = y;
	}
	
	public Vector2 set( float x, float y )
	{
		this.x = x;
		this.y = y;
		return this;
	}
	
	public Vector2 set( Vector2 vector )
	{
		this.x = vector.x;
		this.y = vector.y;
		return this;
	}
	
	public Vector2 add( float x, float y )
	{
		this.x += x;
		this.y += y;
		return this;
	}
	
	public Vector2 add( Vector2 vector )
	{
		this.x += vector.x;
		this.y += vector.y;
		return this;
	}
	
	public Vector2 subtract( float x, float y )
	{
		this.x -= x;
		this.y -= y;
		return this;
	}
}
