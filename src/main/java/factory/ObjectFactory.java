package factory;

import inject.InstanceProvider;

/** A provider that builds a new object on each get(). */
public interface ObjectFactory<T> extends InstanceProvider<T> {
}
