/*
 * `inject` is the single entry point. It finds the field, works out the concrete presenter class,
 * and wraps creation in a Provider. That Provider goes either to a generated members injector or
 * is used once directly. `create` and `provider` call each other, so a factory argument that no
 * module matches is built the same way, recursively. The modules array is fixed at construction
 * and is the only source of ready-made values.
 */
package com.zallaro.group.di;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * The wiring that Dagger's annotation processor would generate for each screen, done at run time
 * (the build runs no annotation processors): a screen's {@code presenter} field is filled through
 * the screen's X_MembersInjector when there is one, else set directly; the presenter is made by its
 * XPresenter_Factory when there is one, else by its constructor. Constructor and factory arguments
 * are taken from the modules' objects by type (RetrofitClient, Activity, Fragment, Application).
 */
final class ScreenInjector {
  private final Object[] modules;

  ScreenInjector(Object... modules) {
    this.modules = modules;
  }

  @SuppressWarnings("unchecked")
  void inject(Object screen) {
    // The screen's class and then its superclasses are searched, so a presenter field declared in
    // a base screen is found.
    Field field = presenterField(screen.getClass());
    if (field == null) {
      throw new IllegalArgumentException(screen.getClass().getName() + " has no presenter field");
    }
    // Example: a screen whose superclass is declared `Base<Impl>`, with `Impl` a class assignable
    // to the field's type, gets `Impl`. Without such an argument, the field's declared type is
    // what gets built.
    final Class<?> type = presenterType(screen.getClass(), field.getType());
    // Creation is deferred until `get` is called, and each call builds a new presenter.
    Provider<Object> presenterProvider = new Provider<Object>() {
      @Override
      public Object get() {
        return create(type);
      }
    };
    try {
      MembersInjector<Object> injector = membersInjector(screen.getClass(), presenterProvider);
      if (injector != null) {
        injector.injectMembers(screen);
      } else {
        // Needed because the field may be private or protected.
        field.setAccessible(true);
        field.set(screen, presenterProvider.get());
      }
    } catch (ReflectiveOperationException e) {
      // Reflection failures surface as an unchecked exception naming the screen, with the original
      // as cause.
      throw new IllegalStateException("Cannot inject " + screen.getClass().getName(), e);
    }
  }

  private static Field presenterField(Class<?> cls) {
    for (; cls != null; cls = cls.getSuperclass()) {
      for (Field f : cls.getDeclaredFields()) {
        if (f.getName().equals("presenter")) return f;
      }
    }
    return null;
  }

  /** The presenter class: the field's own type, or the screen's type argument for it. */
  private static Class<?> presenterType(Class<?> screen, Class<?> fieldType) {
    for (Class<?> cls = screen; cls != null; cls = cls.getSuperclass()) {
      Type superType = cls.getGenericSuperclass();
      if (superType instanceof ParameterizedType) {
        for (Type arg : ((ParameterizedType) superType).getActualTypeArguments()) {
          if (arg instanceof Class && fieldType.isAssignableFrom((Class<?>) arg)
              && !((Class<?>) arg).isInterface()) {
            return (Class<?>) arg;
          }
        }
      }
    }
    return fieldType;
  }

  @SuppressWarnings("unchecked")
  private static MembersInjector<Object> membersInjector(Class<?> screen, Provider<Object> provider)
      throws ReflectiveOperationException {
    // The `_Factory` name is tried too, but only a class implementing MembersInjector is used; any
    // other match is passed over.
    for (String suffix : new String[] {"_MembersInjector", "_Factory"}) {
      Class<?> cls = find(screen, screen.getName() + suffix);
      if (cls != null && MembersInjector.class.isAssignableFrom(cls)) {
        // Calls the class's static `create(Provider)` and treats the result as the screen's
        // injector.
        return (MembersInjector<Object>) cls.getMethod("create", Provider.class).invoke(null, provider);
      }
    }
    return null;
  }

  @SuppressWarnings("unchecked")
  private Object create(Class<?> type) {
    try {
      Class<?> factory = find(type, type.getName() + "_Factory");
      if (factory != null) {
        for (Method m : factory.getMethods()) {
          // The first public static `create` returned by `getMethods` is used. That order is
          // unspecified, so with several such overloads any one of them may be picked.
          if (m.getName().equals("create") && Modifier.isStatic(m.getModifiers())) {
            Type[] params = m.getGenericParameterTypes();
            Object[] args = new Object[params.length];
            for (int i = 0; i < params.length; i++) {
              // A MembersInjector parameter gets the no-op injector, so the presenter's own
              // members stay uninjected. Every other parameter is expected to be a parameterized
              // type such as `Provider<T>`, whose T is served lazily by `provider`.
              args[i] = params[i] instanceof ParameterizedType
                  && ((ParameterizedType) params[i]).getRawType() == MembersInjector.class
                  ? MembersInjectors.noOp()
                  : provider(((ParameterizedType) params[i]).getActualTypeArguments()[0]);
            }
            return ((Factory<Object>) m.invoke(null, args)).get();
          }
        }
      }
      // Without a factory, the constructor with the most parameters that the modules can all fill
      // is chosen. A no-argument constructor always qualifies. Example: if both `(RetrofitClient)`
      // and `(RetrofitClient, Context)` qualify, the two-parameter one wins; on a tie the first
      // one met is kept.
      Constructor<?> best = null;
      for (Constructor<?> c : type.getDeclaredConstructors()) {
        if (resolvable(c.getParameterTypes())
            && (best == null || c.getParameterTypes().length > best.getParameterTypes().length)) {
          best = c;
        }
      }
      if (best == null) {
        throw new IllegalStateException("No constructor of " + type.getName() + " can be served");
      }
      Class<?>[] params = best.getParameterTypes();
      Object[] args = new Object[params.length];
      for (int i = 0; i < params.length; i++) {
        // `resolve` finds a value for each type here, since `resolvable` already checked every
        // parameter of this constructor.
        args[i] = resolve(params[i]);
      }
      best.setAccessible(true);
      return best.newInstance(args);
    } catch (ReflectiveOperationException e) {
      throw new IllegalStateException("Cannot create " + type.getName(), e);
    }
  }

  private Provider<Object> provider(Type type) {
    // A `Provider<Foo<Bar>>` argument is served by the raw class Foo.
    final Class<?> cls = (Class<?>) (type instanceof ParameterizedType
        ? ((ParameterizedType) type).getRawType() : type);
    return new Provider<Object>() {
      @Override
      public Object get() {
        Object value = resolve(cls);
        // A type that no module fits is constructed instead, which may recurse through further
        // factories or constructors.
        return value != null ? value : create(cls);
      }
    };
  }

  private boolean resolvable(Class<?>[] types) {
    for (Class<?> t : types) {
      if (resolve(t) == null) return false;
    }
    return true;
  }

  /**
   * Matching uses `isInstance`, so a parameter typed as a supertype such as Context takes the
   * first module that is an instance of it, in the order the component passed them.
   */
  private Object resolve(Class<?> type) {
    for (Object module : modules) {
      if (type.isInstance(module)) return module;
    }
    return null;
  }

  private static Class<?> find(Class<?> near, String name) {
    try {
      // Loads through the loader of the related class, so generated classes beside it are found. A
      // missing class just means no generated code exists, and null is returned.
      return Class.forName(name, true, near.getClassLoader());
    } catch (ClassNotFoundException e) {
      return null;
    }
  }
}
