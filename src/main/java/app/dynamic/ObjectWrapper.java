package app.dynamic;

/** The object wrapper interface under the name ObjectWrapperStub implements. */
public interface ObjectWrapper extends wrapper.ObjectWrapper {
}
