/*
 * Holds mediation state: two protected flags with final setters and getters, a Bundle, views, and
 * a value of type j set by a(j) and read by g(). The one-argument View methods and e() do nothing
 * here, so subclasses override the ones they need.
 */
package com.google.android.gms.ads.mediation;

import android.os.Bundle;
import android.view.View;

import com.google.android.gms.internal.bgc;

@bgc
public class f extends Object
{
    protected boolean a;
    protected boolean b;
    protected Bundle c;
    protected View d;
    private View e;
    private com.google.android.gms.ads.j f_3;
    private boolean g;
    
    public f() {
        super();
        // The Bundle exists from construction, so c() returns a non-null Bundle unless a subclass
        // replaces the protected field.
        this.c = new Bundle();
    }
    
    public View d() {
        return this.d;
    }
    
    public final com.google.android.gms.ads.j g() {
        return this.f_3;
    }
    
    public final View f() {
        return this.e;
    }
    
    public final Bundle c() {
        return this.c;
    }
    
    public boolean h() {
        return this.g;
    }
    
    public final void a(final boolean value) {
        this.a = value;
    }
    
    public final boolean a() {
        return this.a;
    }
    
    public final void b(final boolean value) {
        this.b = value;
    }
    
    public final boolean b() {
        return this.b;
    }
    
    public void a(final View view) {
    }
    
    public void b(final View view) {
    }
    
    public void c(final View view) {
    }
    
    public void e() {
    }
    
    public final void a(final com.google.android.gms.ads.j value) {
        this.f_3 = value;
    }
}
