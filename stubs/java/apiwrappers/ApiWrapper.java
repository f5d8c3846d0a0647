// Stand-in for a renamed Play services base internal: a GoogleApi wrapper.
package apiwrappers;
public class ApiWrapper {}
