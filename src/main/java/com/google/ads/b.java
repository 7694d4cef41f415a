/*
 * Callback contract of five methods, one of whose a overloads receives a d error.
 */
package com.google.ads;

public interface b
{
	void a();
	
	void a(d error);
	
	void b();
	
	void c();
	
	void d();
}
