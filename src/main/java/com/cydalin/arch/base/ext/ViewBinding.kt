/*
 * Inflates a ViewBinding by reflection for an Activity or a Fragment, taking the binding class
 * from the generic arguments of the caller's class hierarchy. Both extensions hand a lambda to
 * withGenericBindingClass. That function walks up the superclasses until it meets a parameterized
 * one, passes the class from getTClazz for the given index to the lambda, and the lambda calls
 * that class's static inflate method.
 */
package com.cydalin.arch.base.ext

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

fun <VB : ViewBinding> Activity.inflateBinding(index: Int = 0): VB {
    return withGenericBindingClass<VB>(this, index) { clazz ->
        clazz.getMethod("inflate", LayoutInflater::class.java).invoke(null, layoutInflater) as VB
    }
}


/**
 * parent may be null, and attachToParent is passed through to the three-argument inflate overload.
 */
fun <VB : ViewBinding> Fragment.inflateBinding(
    parent: ViewGroup?, attachToParent: Boolean = false, index: Int = 0
): VB {
    return withGenericBindingClass<VB>(this, index) { clazz ->
        clazz.getMethod(
            "inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.java
        ).invoke(null, layoutInflater, parent, attachToParent) as VB
    }
}

private fun <VB : ViewBinding> withGenericBindingClass(
    any: Any, index: Int, block: (Class<VB>) -> VB
): VB {
    var type: Type? = any.javaClass.genericSuperclass
    var clazz: Class<*>? = any.javaClass.superclass

    while (clazz != null) {
        if (type is ParameterizedType) {
            // A NoSuchMethodException or ClassCastException is printed, and the walk moves on to
            // the next superclass. An InvocationTargetException is unwrapped, so the exception
            // thrown inside inflate reaches the caller.
            try {
                return block(getTClazz(any, index))
            } catch (e: NoSuchMethodException) {
                e.printStackTrace()
            } catch (e: ClassCastException) {
                e.printStackTrace()
            } catch (e: InvocationTargetException) {
                throw e.targetException
            }

        }
        type = clazz.genericSuperclass
        clazz = clazz.superclass
    }
    // Reached when no step of the superclass chain returns a binding, for example when every
    // superclass is non-generic.
    throw IllegalArgumentException("There is no generic of ViewBinding.")
}

/**
 * The index-th type argument of the nearest generic superclass of any's class that has a class
 * there.
 */
@Suppress("UNCHECKED_CAST")
fun <VB> getTClazz(any: Any, index: Int): Class<VB> {
    var clazz: Class<*>? = any.javaClass
    while (clazz != null) {
        val type = clazz.genericSuperclass
        if (type is ParameterizedType) {
            (type.actualTypeArguments.getOrNull(index) as? Class<*>)?.let { return it as Class<VB> }
        }
        clazz = clazz.superclass
    }
    throw ClassCastException("${any.javaClass.name} has no class type argument $index")
}
