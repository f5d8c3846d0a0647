// Stand-in for Play services' ApiExceptionMapper.
package apiimpl;

public final class ExceptionMapper {}
