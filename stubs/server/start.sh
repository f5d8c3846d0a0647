#!/usr/bin/env bash
# Stand-in for the app's backend: start.sh DIR [WATCH_PID] starts it in the background and waits until it answers; writes DIR/server.pid, DIR/port, DIR/jvm.args.
set -euo pipefail
HERE=$(cd "$(dirname "$0")" && pwd)
DIR=$(mkdir -p "${1:?usage: start.sh DIR [WATCH_PID]}" && cd "$1" && pwd)
[ -d "$HERE/node_modules/dynalite" ] || (cd "$HERE" && npm ci --no-audit --no-fund --silent)
rm -f "$DIR/ready" "$DIR/port"
nohup node "$HERE/server.js" --dir "$DIR" ${2:+--watch-pid "$2"} > "$DIR/server.log" 2>&1 < /dev/null &
echo $! > "$DIR/server.pid"
for _ in $(seq 1 300); do
  if [ -s "$DIR/ready" ] && node -e 'require("https").get(process.argv[1] + "/__requests", { ca: require("fs").readFileSync(process.argv[2]) },
      r => process.exit(r.statusCode === 200 ? 0 : 1)).on("error", () => process.exit(1))' "$(cat "$DIR/ready")" "$DIR/server.crt"; then
    echo "server stand-in: $(cat "$DIR/ready") pid $(cat "$DIR/server.pid")"; exit 0
  fi
  kill -0 "$(cat "$DIR/server.pid")" 2> /dev/null || break
  sleep 0.1
done
echo "server stand-in did not start; see $DIR/server.log" >&2; cat "$DIR/server.log" >&2; exit 1
