package stubs;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

/**
 * Stand-in for the phone's GPU renderer: a GL10 that accepts every call, draws nothing and answers
 * zero. It keeps the names of the calls made, in order, for a test to read.
 */
public class GL10StandIn implements InvocationHandler {

	public final List<String> calls = new ArrayList<String>();
	public final GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] { GL10.class }, this);

	@Override
	public Object invoke(Object proxy, Method method, Object[] args) {
		calls.add(method.getName());
		Class<?> type = method.getReturnType();
		if (type == int.class)
			return 0;
		if (type == boolean.class)
			return false;
		return null;
	}

	public int count(String name) {
		int count = 0;
		for (String call : calls)
			if (call.equals(name))
				count++;
		return count;
	}
}
